package com.brilalia.network;

import com.brilalia.logic.GameConfig;
import com.brilalia.util.CodeUtil;
import com.welvovex.ui.langquat.BaseActivity;

/** The daily prize ("dp"), shown on the lobby. */
final class DailyPrizeTask implements Runnable {
    private final int ag;

    DailyPrizeTask(int ag) {
        this.ag = ag;
    }

    @Override
    public void run() {
        if (BaseActivity.getCurrent() != null) {
            BaseActivity.getCurrent().showMessage("Quà hằng ngày: bạn nhận được " + CodeUtil.formatMoney(ag) + " " + GameConfig.getCurrencyName());
        }
    }
}
