package com.velnofen.pdftransfor;

import com.google.gson.JsonObject;
import com.velnofen.pdftransfor.entity.DocumentEntity;
import com.velnofen.pdftransfor.entity.FielQueryEntity;
import com.velnofen.pdftransfor.entity.FileResultEntity;
import com.velnofen.pdftransfor.entity.FormatListEntity;
import com.velnofen.pdftransfor.entity.IndexEntity;
import com.velnofen.pdftransfor.entity.RegisterEntity;
import com.velnofen.pdftransfor.entity.VIPEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Server API. Every call is a form post; the answer is {code, msg, data}.
 */
public interface RequstServices {

    // 注册设备
    @FormUrlEncoded
    @POST("api/user/register")
    Call<RegisterEntity> register(@FieldMap Map<String, String> map);

    // 首页banner
    @FormUrlEncoded
    @POST("api/index")
    Call<IndexEntity> index(@FieldMap Map<String, String> map);

    // 文档列表
    @FormUrlEncoded
    @POST("api/document")
    Call<DocumentEntity> document(@FieldMap Map<String, String> map);

    // 格式列表
    @FormUrlEncoded
    @POST("api/formatlist")
    Call<FormatListEntity> formatlist(@FieldMap Map<String, String> map);

    // 查询转换状态
    @FormUrlEncoded
    @POST("api/file/query")
    Call<FielQueryEntity> query(@FieldMap Map<String, String> map);

    // 获取转换结果地址
    @FormUrlEncoded
    @POST("api/file/geturl")
    Call<FileResultEntity> geturl(@FieldMap Map<String, String> map);

    // VIP套餐
    @FormUrlEncoded
    @POST("api/vip/list")
    Call<VIPEntity> viplist(@FieldMap Map<String, String> map);

    // 删除文档
    @FormUrlEncoded
    @POST("api/document/delete")
    Call<JsonObject> delete(@FieldMap Map<String, String> map);

    // 重命名文档
    @FormUrlEncoded
    @POST("api/document/rename")
    Call<JsonObject> rename(@FieldMap Map<String, String> map);

    // 下单支付, data: {order_sn, url}
    @FormUrlEncoded
    @POST("api/vip/pay")
    Call<JsonObject> pay(@FieldMap Map<String, String> map);

    // 使用统计
    @FormUrlEncoded
    @POST("api/monitor")
    Call<JsonObject> monitor(@FieldMap Map<String, String> map);
}
