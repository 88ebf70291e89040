package com.obdera.web.js;

/**
 * 网页脚本调用的Java对象。网页界面在setJSFunction()里创建它的子类，
 * 加上带@JavascriptInterface注解的方法，界面以jsFunction()给出的名字把它交给网页。
 */
public class JsBridge {
}
