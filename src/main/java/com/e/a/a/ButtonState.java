/*
 * Enumerates two button states, NORMAL and PRESSED.
 */
package com.e.a.a;

/**
 * ボタン処理状況
 *
 */
public enum ButtonState {
    NORMAL, PRESSED
}
