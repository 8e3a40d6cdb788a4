package cn.obvolor.datacenter.FaceCompare;

/**
 * Result of a face comparison. Fields not filled from the reply keep "" and 0.
 */
public class FaceCompareResult {

    public String requestId = "";
    /** 相似度 */
    public float confidence;
    /** 耗时(毫秒) */
    public int timeUsed;
    public String imageId1 = "";
    public String imageId2 = "";
    /** 误识率千分之一、万分之一、十万分之一对应的阈值 */
    public float thresholds1e3;
    public float thresholds1e4;
    public float thresholds1e5;
}
