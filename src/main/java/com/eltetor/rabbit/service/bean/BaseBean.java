package com.eltetor.rabbit.service.bean;

/**
 * Reply that carries only a status code and a message (200 = success).
 */
public class BaseBean {
    private int code;
    private String mess;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }
}
