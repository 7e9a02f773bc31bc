/*
 * Bundles five independent prompt objects: a company message, a system message, a suggestion, a
 * greeting card and company news. Each is a plain field with a getter and setter and no checks, so
 * any of them is null until set and a caller must test each one separately before use.
 */
package com.telralor.android.model.response;

import com.telralor.android.model.CompanyMessagePrompt;
import com.telralor.android.model.CompanyNewsPrompt;
import com.telralor.android.model.GreetingCardPrompt;
import com.telralor.android.model.SystemMessagePrompt;

public class MessagePromptResponse {

    /**
     * 公司信息
     */
    private CompanyMessagePrompt companyMessage;

    /**
     * 系統消息
     */
    private SystemMessagePrompt systemMessage;

    /**
     * 建议
     */
    private CompanyMessagePrompt suggestion;

    /**
     * 问候
     */
    private GreetingCardPrompt greetingCard;

    /**
     * 公司新闻
     */
    private CompanyNewsPrompt companyNews;

    public CompanyMessagePrompt getCompanyMessage() {
        return companyMessage;
    }

    public void setCompanyMessage(CompanyMessagePrompt companyMessage) {
        this.companyMessage = companyMessage;
    }

    public SystemMessagePrompt getSystemMessage() {
        return systemMessage;
    }

    public void setSystemMessage(SystemMessagePrompt systemMessage) {
        this.systemMessage = systemMessage;
    }

    /**
     * Typed as CompanyMessagePrompt, the same type as getCompanyMessage, so the two values are
     * told apart only by which getter returns them, and code written for one type can handle both.
     */
    public CompanyMessagePrompt getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(CompanyMessagePrompt suggestion) {
        this.suggestion = suggestion;
    }

    public GreetingCardPrompt getGreetingCard() {
        return greetingCard;
    }

    public void setGreetingCard(GreetingCardPrompt greetingCard) {
        this.greetingCard = greetingCard;
    }

    public CompanyNewsPrompt getCompanyNews() {
        return companyNews;
    }

    public void setCompanyNews(CompanyNewsPrompt companyNews) {
        this.companyNews = companyNews;
    }
}
