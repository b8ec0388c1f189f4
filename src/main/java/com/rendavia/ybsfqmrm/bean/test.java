/*
 * Declares an empty public class in the bean package.
 */
package com.rendavia.ybsfqmrm.bean;

public class test {
}
