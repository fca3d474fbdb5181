package classGroup.resource.event;

/**
 * 刷新配置
 */

public class ClassGroupRefreshEvent {
}
