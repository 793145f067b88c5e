/*
 * Session callbacks for the MINA client: on open it sends the app's connection string, after 10
 * idle seconds in both directions it sends "0", on any exception it closes the session, and it
 * passes numeric replies to the app.
 */
package org.landelin.nio.mina;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.landelin.nio.AppMar;

public class MinaClientHander extends IoHandlerAdapter{
    
    private AppMar APPMAR;

    public MinaClientHander(AppMar appMar) {
        this.APPMAR = appMar;
    }
    
    
    @Override
     public void sessionOpened(IoSession session) //会话打开,发送连接串
    {
        session.write(APPMAR.connString());
    }
    
    @Override
    public void sessionCreated(IoSession session) { //会话创建，设置参数
        session.getConfig().setIdleTime(IdleStatus.BOTH_IDLE, 10);//多少秒没接到消息判为空闲，方便做心跳
    }
    
    @Override
    public void exceptionCaught(IoSession session, Throwable cause) { //异常处理
        cause.printStackTrace();
        session.close(true);
    }
    
    @Override
    public void messageReceived(IoSession session, Object message) { //收到消息
        if(message instanceof String){
           try {
               String mes = message.toString();
               System.out.println("recv value:"+mes);
               // Single-character messages such as "0" are only printed; longer ones like "12"
               // reach exceptMessage(12), and non-numeric text ends in the catch below.
               if(mes.length() > 1){
                   this.APPMAR.exceptMessage(Integer.parseInt(mes));
               }
           } catch (Exception e) {
               e.printStackTrace();
               System.err.println("mina"+ e.toString());
           }
        }
    }
    
    @Override
    public void sessionIdle(IoSession session, IdleStatus status)  //空闲，发起心跳
    {
        if(status == IdleStatus.BOTH_IDLE) {
            // This string goes through the same codec filter as every other write.
            session.write("0");
        }
    }
}
