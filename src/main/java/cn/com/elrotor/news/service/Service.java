/*
 * Declares an empty Service class that holds no state and defines no behaviour.
 */
package cn.com.elrotor.news.service;

public class Service {
}
