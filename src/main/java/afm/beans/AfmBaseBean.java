/*
 * Common serializable root for data beans, with a fixed serial version id.
 */
package afm.beans;

import java.io.Serializable;

/**
 * 数据bean的基类
 */
public class AfmBaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
