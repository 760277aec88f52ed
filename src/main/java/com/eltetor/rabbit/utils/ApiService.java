/*
 * Declares the Retrofit endpoints for the research, advert-monitoring and new-goods task flows.
 * Each method POSTs its map as the request body to a relative path and returns an RxJava
 * Observable that emits the reply parsed into the named bean; the request is made when the
 * Observable is subscribed, and the body is serialized by whatever converter the Retrofit instance
 * is built with.
 */
package com.eltetor.rabbit.utils;

import com.eltetor.rabbit.service.bean.AdvertListBean;
import com.eltetor.rabbit.service.bean.AdvertOrderListBean;
import com.eltetor.rabbit.service.bean.BaseBean;
import com.eltetor.rabbit.service.bean.GoodsCodeBean;
import com.eltetor.rabbit.service.bean.GoodsListBean;
import com.eltetor.rabbit.service.bean.GoodsOrderListBean;
import com.eltetor.rabbit.service.bean.QuestionInfoBean;
import com.eltetor.rabbit.service.bean.ResearchContentBean;
import com.eltetor.rabbit.service.bean.ResearchListBean;
import com.eltetor.rabbit.service.bean.RobTaskBean;
import com.eltetor.rabbit.service.bean.SelectOrderListBean;
import com.eltetor.rabbit.service.bean.StartAdvertBean;
import com.eltetor.rabbit.service.bean.StartGoodsBean;
import com.eltetor.rabbit.service.bean.StartTaskBean;
import com.eltetor.rabbit.service.bean.TaskListBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * getSelectOrderList, getAdvertOrderList and getGoodsOrderList all post to
 * research/queryQuestionInfoList and differ only in the bean the reply is parsed into, while
 * getRobTask and getRobGoods share RobTaskBean as their reply type. A ParamHashMap fits every
 * parameter here, since it is a Map<String, Object>.
 */
public interface ApiService {
    /**
     * Endpoint paths have no leading slash, so Retrofit resolves them below the base URL's last
     * path segment; that keeps the segment only because this URL ends with a slash.
     */
    String baseUrl = "http://api.example/driver/";

    // 市场调研-----------------------------------------------------------------------------------------------------
    /**
     * 问卷描述列表接口-单个查询/多个查询
     */
    @POST("research/queryQuestionList")
    Observable<ResearchListBean> getSelectResearchList(@Body Map<String, Object> body);

    // 问卷描述信息查询-----------------------------------------------------------------------------------------------------
    /**
     * 问卷描述信息查询
     */
    @POST("research/queryQuestionnaireInfo")
    Observable<QuestionInfoBean> getQuestionInfo(@Body Map<String, Object> body);

    /**
     * 调研内容查看
     */
    @POST("research/queryQuestionInfo")
    Observable<ResearchContentBean> getResearchContent(@Body Map<String, Object> body);

    /**
     * 开始调研
     */
    @POST("research/setTaskOrderInfo")
    Observable<StartTaskBean> getStartTask(@Body Map<String, Object> body);

    /**
     * 调研任务-待确认列表
     */
    @POST("research/queryTaskOrderList")
    Observable<TaskListBean> getTaskList(@Body Map<String, Object> body);

    /**
     * 调研任务-已完成&已取消列表
     */
    @POST("research/queryQuestionInfoList")
    Observable<SelectOrderListBean> getSelectOrderList(@Body Map<String, Object> body);

    // 广告监测----------------------------------------------------------------------------
    /**
    * 广告列表
    */
    @POST("monitoring/queryAdvertisingList")
    Observable<AdvertListBean> getAdvertList(@Body Map<String, Object> body);
    /**
     * 开始广告监测
     */
    @POST("monitoring/addRobTask")
    Observable<RobTaskBean> getRobTask(@Body Map<String, Object> body);

    /**
     * 开始广告监测
     */
    @POST("monitoring/updateRobTask")
    Observable<StartAdvertBean> getStartAdvert(@Body Map<String, Object> body);
    /**
     * 广告监测待确认列表
     */
    @POST("research/queryQuestionInfoList")
    Observable<AdvertOrderListBean> getAdvertOrderList(@Body Map<String, Object> body);

    // 新品促销----------------------------------------------------------------------------
    /**
     *  判断条形码是否存在
     */
    @POST("monitoring/existsCode")
    Observable<GoodsCodeBean> getGoodsCode(@Body Map<String, Object> body);
    /**
     * 新品列表
     */
    @POST("monitoring/queryPromotionList")
    Observable<GoodsListBean> getGoodsList(@Body Map<String, Object> body);
    /**
     * 新品-领取任务
     */
    @POST("monitoring/addPromotionOrderInfo")
    Observable<RobTaskBean> getRobGoods(@Body Map<String, Object> body);
    /**
     * 新品-开始促销
     */
    @POST("monitoring/addProductPromotion")
    Observable<StartGoodsBean> getStartGoods(@Body Map<String, Object> body);
    /**
     * 新品-确认订单
     */
    @POST("research/queryQuestionInfoList")
    Observable<GoodsOrderListBean> getGoodsOrderList(@Body Map<String, Object> body);
    /**
     * 订单 确认/取消
     */
    @POST("research/setQuestionInfo")
    Observable<BaseBean> getOrderState(@Body Map<String, Object> body);

}
