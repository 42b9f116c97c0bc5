/*
 * getInstance keeps one Logger per Product in an EnumMap under the class lock, so repeated calls
 * return the same object. log writes at debug level, so a tag of net for DATAFLYER shows as
 * DATAFLYER-net.
 */
package com.tornerel.ads.dataflyer.e;

import android.util.Log;

import com.tornerel.ads.dataflyer.sdkapi.Product;

import java.util.EnumMap;
import java.util.Map;

/**
 * One logger per product; lines go to logcat under "<product>-<tag>".
 */
public final class Logger {

    private static final Map<Product, Logger> loggers = new EnumMap<>(Product.class);

    private final Product product;

    private Logger(Product product) {
        this.product = product;
    }

    public static synchronized Logger getInstance(Product product) {
        Logger logger = loggers.get(product);
        if (logger == null) {
            logger = new Logger(product);
            loggers.put(product, logger);
        }
        return logger;
    }

    public void log(String tag, String msg) {
        Log.d(product.name() + "-" + tag, msg);
    }
}
