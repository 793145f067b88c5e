/*
 * Netty encoder that turns each String into a frame of its encoded byte length as a 4-byte int
 * followed by those bytes.
 */
package org.landelin.nio.netty;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipelineCoverage;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

@ChannelPipelineCoverage("all")
public class MyEncode extends OneToOneEncoder {
    private String codeFormat;
    public MyEncode (String codeFormat){
        this.codeFormat = codeFormat;
    }
    @Override
    protected Object encode(ChannelHandlerContext context,
            Channel channel, Object msg) throws Exception {
        ChannelBuffer result = null;

        //序列化字符串消息
        if (msg instanceof String) {
            // The length counts encoded bytes, not characters, so "é" in UTF-8 is sent with length
            // 2.
            byte[] dst = ((String) msg).getBytes(codeFormat);

            result = ChannelBuffers.dynamicBuffer();

            // 先将消息长度写入，也就是消息头
            result.writeInt(dst.length);

            // 消息体中包含我们要发送的数据
            result.writeBytes(dst);
        }else{
        	// Other objects, such as the ready-made heartbeat buffer, pass on unchanged.
        	return msg;
        }

        return result;
}
}
