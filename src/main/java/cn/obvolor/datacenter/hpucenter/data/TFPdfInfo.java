package cn.obvolor.datacenter.hpucenter.data;

/**
 * 一个 pdf（附件）的名称和地址；未解析时两者为 null
 */
public class TFPdfInfo {
	public String pdfName;
	public String pdfUrl;
}
