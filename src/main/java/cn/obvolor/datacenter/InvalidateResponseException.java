package cn.obvolor.datacenter;

/**
 * Thrown by parseContentBody when the answer lacks the data it must carry.
 */
public class InvalidateResponseException extends Exception {
}
