package com.brilalia.network;

/** "pctable": the price table changed. */
final class PcTableTask extends AfterEventTask {
}
