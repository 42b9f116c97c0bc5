/*
 * Has a single constant, and its name() is the prefix of every Logger tag.
 */
package com.tornerel.ads.dataflyer.sdkapi;

/**
 * The product a reporter works for: names its worker thread and its log tags.
 */
public enum Product {
    DATAFLYER
}
