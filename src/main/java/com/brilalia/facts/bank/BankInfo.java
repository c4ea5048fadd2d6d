package com.brilalia.facts.bank;

/** The bank's data of the special screen (its field bankData; nothing fills it). */
public class BankInfo {
}
