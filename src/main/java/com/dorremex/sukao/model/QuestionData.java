package com.dorremex.sukao.model;

import org.litepal.crud.LitePalSupport;

/**
 * A stored question, as the question server sends it; result is the user's last answer, 正确 or
 * 错误, and null until answered.
 */
public class QuestionData extends LitePalSupport {
    private int subject;
    private String type;
    private String question;
    private String answer;
    private String result;

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
