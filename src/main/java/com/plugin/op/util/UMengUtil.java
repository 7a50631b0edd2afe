/*
 * Public, non-final templates, so they can be replaced at run time.
 */
package com.plugin.op.util;

/**
 * Share templates: %s is the app's label, %u its store link.
 */
public class UMengUtil {
    public static String sShareTitle = "%s";
    public static String sShareText = "I am playing %s. Get it here: %u";
}
