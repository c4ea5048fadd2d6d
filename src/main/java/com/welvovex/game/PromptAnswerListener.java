package com.welvovex.game;

import android.view.View;

/** A button of a prompt on the table: sends its answer and closes the prompt. */
class PromptAnswerListener implements View.OnClickListener {
    private final GameActivity activity;
    private final String evt, key;
    private final int answer;

    PromptAnswerListener(GameActivity activity, String evt, String key, int answer) {
        this.activity = activity;
        this.evt = evt;
        this.key = key;
        this.answer = answer;
    }

    @Override
    public void onClick(View view) {
        TableController.send(evt, key, answer);
        activity.layerExtend.removeView((View) view.getParent());
    }
}
