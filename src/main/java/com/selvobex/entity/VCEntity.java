package com.selvobex.entity;

/**
 * 发送验证码的返回
 */
public class VCEntity extends BaseBean<Object> {
}
