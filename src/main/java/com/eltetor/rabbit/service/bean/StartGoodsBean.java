package com.eltetor.rabbit.service.bean;

/**
 * 新品推广提交的回复: only code and mess are read.
 */
public class StartGoodsBean extends BaseBean {
}
