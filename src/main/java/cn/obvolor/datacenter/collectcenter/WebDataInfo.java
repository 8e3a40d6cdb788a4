package cn.obvolor.datacenter.collectcenter;

/**
 * One web preview entry of a favourite.
 */
public class WebDataInfo {

    public String footStr = "";
    public String imageUrl = "";
    public String htmlStr = "";
    public String headStr = "";
    public String titleStr = "";
}
