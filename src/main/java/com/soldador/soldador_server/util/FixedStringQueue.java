/*
 * Holds strings in a fixed-size array where null marks a free slot: add fills the first free slot,
 * remove frees the first matching slot, and getData copies the occupied slots in slot order. Freed
 * slots are reused by later adds, so the order follows slots, not insertion time.
 */
package com.soldador.soldador_server.util;

import android.text.TextUtils;

import java.io.Serializable;

public class FixedStringQueue implements Serializable {
    private static final long    serialVersionUID = 4772426614208778216L;
    private String[]             data;
    private int                  maxSize;

    /**
     * 用定长的字符数组实现定长的字符串队列
     * 
     * @param size
     */
    public FixedStringQueue(int size) {
        data = new String[size];
        maxSize = size;
    }

    /**
     * 放入第一个空位置，队列已满时不添加
     * 
     * @param str
     */
    public void add(String str) {
        // When every slot is occupied, the string is dropped without any error.
        for (int i = 0; i < maxSize; i++) {
            if (data[i] == null) {
                data[i] = str;
                break;
            }
        }
    }

    /**
     * 获取字符串数组
     * 
     * @param size
     * @return
     */
    public String[] getData(int size) {
        // Slots past the copied entries stay null; e.g. slots [a, null, b] give [a] for size 1 and
        // [a, b, null] for size 3.
        String[] temp = new String[size];
        int index = 0;
        for (int i = 0; i < maxSize; i++) {
            if (data[i] != null) {
                if ((index + 1) <= size) {
                    temp[index++] = data[i];
                }
            }
        }
        return temp;
    }

    /**
     * 移除指定值的匹配元素
     * 
     * @param value
     */
    public void remove(String value) {
        for (int i = 0; i < maxSize; i++) {
            String temp = data[i];
            // Empty entries are skipped and the loop stops at the first match, so a string stored
            // twice needs one call per copy.
            if (!TextUtils.isEmpty(temp)) {
                if (temp.equals(value)) {
                    data[i] = null;
                    break;
                }
            }
        }
    }
}
