package com.brilalia.network;

/** "RUF": the name changed. */
final class RufTask extends AfterEventTask {
}
