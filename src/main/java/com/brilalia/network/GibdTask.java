package com.brilalia.network;

/** "GIBD": the money and VIP changed. */
final class GibdTask extends AfterEventTask {
}
