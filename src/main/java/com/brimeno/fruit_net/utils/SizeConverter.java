/*
 * Turns a byte count into text in the largest unit that is not larger than it: B, KB, MB or GB.
 */
package com.brimeno.fruit_net.utils;

import java.text.DecimalFormat;

/**
 * 功能：文件大小换算，保留两位小数，如 "0.00B"、"1.50KB"、"2.00MB"
 */
public class SizeConverter {
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // 1536 gives 1536 / 1024, shown as 1.50KB; 1023 stays 1023.00B. The product 1024 * 1024 *
        // 1024 still fits in an int.
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
        }
    }
}
