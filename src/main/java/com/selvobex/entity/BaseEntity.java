package com.selvobex.entity;

/**
 * 只有success、message的返回
 */
public class BaseEntity extends BaseBean<Object> {
}
