package com.rendavia.ybsfqmrm.utils;

/**
 * 课程有变化(如购买后)的事件内容, 不带数据.
 */
public class CourseChangedEvent {
}
