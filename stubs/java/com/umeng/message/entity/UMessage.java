// Stand-in for Umeng push's UMessage: the fields of a pushed message the app reads.
package com.umeng.message.entity;

public class UMessage {
    public String custom;
    public String url;
    public String activity;
}
