package cn.obvolor.network.udp;

/**
 * UDP数据接收接口
 *
 */
public interface WhiteBoardReceiver {
    /**
     * 接收数据执行函数
     *
     * @param data 数据buffer
     */
    void process(byte[] data);
}
