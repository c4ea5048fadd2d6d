package com.brilalia.network;

/** "uag": the money, LQ and VIP changed. */
final class UpdateAgTask extends AfterEventTask {
}
