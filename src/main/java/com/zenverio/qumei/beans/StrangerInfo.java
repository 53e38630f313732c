/*
 * Serializable type that declares no fields, only its serialization version.
 */
package com.zenverio.qumei.beans;

import java.io.Serializable;

/**
 * 陌生人信息
 */
public class StrangerInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
