package com.brilalia.network;

/** "pf": the profile changed. */
final class PfTask extends AfterEventTask {
}
