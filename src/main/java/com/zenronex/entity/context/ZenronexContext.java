package com.zenronex.entity.context;

/**
 * 任务执行上下文
 */
public class ZenronexContext {
}
