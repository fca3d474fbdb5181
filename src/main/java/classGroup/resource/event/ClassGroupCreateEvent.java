package classGroup.resource.event;

/**
 * 创建了班群
 */

public class ClassGroupCreateEvent {
}
