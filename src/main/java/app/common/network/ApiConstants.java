/*
 * Shared network constants: the server base URL and a domain name string.
 */
package app.common.network;

/**
 * 说明：网络相关常量
 */
public interface ApiConstants {

	String DOMAIN_URL = "http://203.0.113.10:8099";
	String DOMAIN_NAME = "domain";
}
