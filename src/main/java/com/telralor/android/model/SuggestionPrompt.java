/*
 * Holds the prompt texts shown for different feedback types: a general text, separate production
 * and company texts, and two flags. The fields are package-private so the Parceler wrapper in the
 * same package can read and write them directly, and the getters and setters only copy values.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

/**
 * 意见反馈时，不同的反馈类型展示的不同的提示文字
 */
@Parcel
public class SuggestionPrompt {
    String content; // 通用的意见反馈
    /**
     * The wrapper writes this as 1 or 0 and reads only 1 back as true.
     */
    boolean productionOrRead; // 是否有对应的反馈项
    boolean companyOrRead; // 是否有对应的反馈项
    String productionContent; // 产品反馈
    String companyContent; // 公司反馈

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isProductionOrRead() {
        return productionOrRead;
    }

    public void setProductionOrRead(boolean productionOrRead) {
        this.productionOrRead = productionOrRead;
    }

    public boolean isCompanyOrRead() {
        return companyOrRead;
    }

    public void setCompanyOrRead(boolean companyOrRead) {
        this.companyOrRead = companyOrRead;
    }

    public String getProductionContent() {
        return productionContent;
    }

    public void setProductionContent(String productionContent) {
        this.productionContent = productionContent;
    }

    public String getCompanyContent() {
        return companyContent;
    }

    public void setCompanyContent(String companyContent) {
        this.companyContent = companyContent;
    }

}
