/*
 * Two lifecycle states the TCP and UDP processors check before acting.
 */
package cn.obvolor.network.tcp;

public enum ProcessorStatus {
	INIT,         
	DESTROY       
}
