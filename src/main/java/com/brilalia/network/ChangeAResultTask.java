package com.brilalia.network;

/** The answer to a change of the second password ("changea"). */
final class ChangeAResultTask extends ChangePassResultTask {
    ChangeAResultTask(int error) {
        super(error, "Đổi mật khẩu cấp 2");
    }
}
