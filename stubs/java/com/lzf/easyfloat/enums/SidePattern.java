// Stand-in for EasyFloat's SidePattern (not served by any registry).
package com.lzf.easyfloat.enums;

public enum SidePattern {
    RESULT_HORIZONTAL
}
