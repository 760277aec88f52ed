package com.eltetor.rabbit.service.bean;

/**
 * Reply of the pick-up code check: data is 1 when the code is right.
 */
public class GoodsCodeBean extends BaseBean {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
