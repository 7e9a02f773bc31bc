package com.telralor.android.model;

/**
 * 消息中心里公司新闻的提示
 */
public class CompanyNewsPrompt {
}
