package c.i.p.d.view;

/**
 * 自定义弹window通用定义
 */
public interface ViewContract {

}
