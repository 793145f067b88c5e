/* Stand-in for the class-verification helper: a class that is only ever named. */
package com.tencent.radio.dalvikhack;

public class AntiLazyLoad {
}
