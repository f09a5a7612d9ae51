package org.velreren.video.router.builder;

//用于构建路由规则的接口
public interface RouteBuildable {
}
