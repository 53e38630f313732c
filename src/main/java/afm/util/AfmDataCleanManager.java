package afm.util;

/**
 * 缓存清理，应用继承它实现自己的清理
 */
public class AfmDataCleanManager {
}
