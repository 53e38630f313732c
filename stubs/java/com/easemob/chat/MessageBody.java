// Stand-in for the EaseMob IM message body base.
package com.easemob.chat;

public abstract class MessageBody {
}
