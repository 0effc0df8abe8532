/*
 * Defines the protobuf-nano request and response messages for reporting a channel action.
 * ChannelMonitorReq carries user, channel, action type, device and business-line fields, and
 * ChannelMonitorResp carries a result code and a text message. Each class encodes with writeTo,
 * sizes itself with computeSerializedSize and decodes with mergeFrom, so the three must agree on
 * field numbers, wire types and which values count as defaults. Both classes share max 7489 and
 * differ only in min, which getMaxType and getMinType return as Uint32.
 */
package com.yy.ent.mobile.heytap.channel.monitor.dto.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

/*  
 *  基于OPChannelMonitor繁衍的消息结构
 */
public interface OPChannelMonitor {

	/**
	 * 频道背景行为监控请求
	 */
	final class ChannelMonitorReq extends EntMessageNano{
		public static final int none = 0;
		
		public static final int max = 7489;		
		public static final int min = 1001;

		/**
		 * Shared zero-length array, created on first use by emptyArray and never replaced
		 * afterwards.
		 */
		private static volatile ChannelMonitorReq[] _emptyArray;

		/**
		 * Double-checked locking: the volatile read skips the lock once the array exists, and the
		 * second null check inside the lock stops two threads from each creating one.
		 */
		public static ChannelMonitorReq[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ChannelMonitorReq[0];
					}
				}
			}
			return _emptyArray;
		}

		/**
		 *  用户的欢聚号yyid
		 */
		public long uid;
		/**
		 *  上报的目标频道的顶级频道
		 */
		public long sid;
		/**
		 *  上报的目标频道的子频道或欢聚号yyid
		 */
		public long ssid;
		/**
		 *  行为上报消息类型
		 */
		public int actionType;
		/**
		 *  设备id
		 */
		public String hdid;
		/**
		 *  业务线信息
		 */
		public String actId;
		
		public ChannelMonitorReq() {
			clear();
		}

		/**
		 * Resets every field to its protobuf default and sets cachedSize to -1 so an earlier
		 * computed size is not reused; returns this so calls can be chained.
		 */
		public ChannelMonitorReq clear() {
			uid = 0;
			sid = 0;
			ssid = 0;
			actionType = 0;
			// Strings default to empty, not null, because writeTo and computeSerializedSize call
			// equals on them and need a non-null value.
			hdid = "";
			actId = "";
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano outputbuffer) throws IOException {
			// Fields equal to their default (0 or empty string) are not written, so a freshly
			// cleared request encodes to only what super.writeTo adds.
			if (this.uid != 0) {
				outputbuffer.writeInt64(1, this.uid);
			}
			if (this.sid != 0) {
				outputbuffer.writeInt64(2, this.sid);
			}
			if (this.ssid != 0) {
				outputbuffer.writeInt64(3, this.ssid);
			}
			if (this.actionType != 0) {
				outputbuffer.writeInt32(4, this.actionType);
			}
			if (!this.hdid.equals("")) {
				outputbuffer.writeString(5, this.hdid);
			}
			if (!this.actId.equals("")) {
				outputbuffer.writeString(6, this.actId);
			}
			super.writeTo(outputbuffer);
		}

		@Override
		protected int computeSerializedSize() {
			// Must test the same conditions as writeTo, field by field, or the reported size will
			// not match the bytes actually written.
			int size = super.computeSerializedSize();
			if (this.uid != 0) {
				size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
			}
			if (this.sid != 0) {
				size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
			}
			if (this.ssid != 0) {
				size += CodedOutputByteBufferNano.computeInt64Size(3, this.ssid);
			}
			if (this.actionType != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(4, this.actionType);
			}
			if (!this.hdid.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(5, this.hdid);
			}
			if (!this.actId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(6, this.actId);
			}
			return size;
		}

		@Override
		public ChannelMonitorReq mergeFrom(CodedInputByteBufferNano inputbuffer) throws IOException {
			while (true) {
				// Each tag is the field number shifted left by 3 plus the wire type: uid is field
				// 1, varint, so 1<<3|0 = 8; hdid is field 5, length-delimited, so 5<<3|2 = 42.
				int tag = inputbuffer.readTag();
				switch (tag) {
				// Tag 0 means the input is exhausted.
				case 0:
					return this;
				default: {
					// Unrecognised fields are skipped; parseUnknownField returns false on an
					// end-group tag, which also ends this message.
					if (!WireFormatNano.parseUnknownField(inputbuffer, tag)) {
						return this;
					}
					break;
				}
				case 8: {
					// A later occurrence of the same field overwrites the earlier value, since
					// each case simply assigns.
					this.uid = inputbuffer.readInt64();
					break;
				}
				case 16: {
					this.sid = inputbuffer.readInt64();
					break;
				}
				case 24: {
					this.ssid = inputbuffer.readInt64();
					break;
				}
				case 32: {
					this.actionType = inputbuffer.readInt32();
					break;
				}
				case 42: {
					this.hdid = inputbuffer.readString();
					break;
				}
				case 50: {
					this.actId = inputbuffer.readString();
					break;
				}
				}
			}
		}

		public Uint32 getMaxType() {
			return Uint32.toUInt(max);
		}

		public Uint32 getMinType() {
			return Uint32.toUInt(min);
		}
		
		@Override
		public String toString() {
			
			String ret = super.toString();
			// Falls back to the class name when the superclass gives null or an empty string.
			if(ret==null || ret.isEmpty()) {
				ret = "ChannelMonitorReq";
			}
			return ret;
				
		}
		
	}
	
	/**
	 * 频道背景行为监控响应
	 */
	final class ChannelMonitorResp extends EntMessageNano {
		public static final int none = 0;
		
		public static final int max = 7489;		
		public static final int min = 1002;
		
		/**
		 *  成功
		 */
		public static final int SUCCESS = 0;
		/**
		 *  失败
		 */
		public static final int FAILED = 500;
		
		private static volatile ChannelMonitorResp[] _emptyArray;

		public static ChannelMonitorResp[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ChannelMonitorResp[0];
					}
				}
			}
			return _emptyArray;
		}

		public int result;  // 请求结果
		public String msg;  // 消息文本描述
		
		public ChannelMonitorResp() {
			clear();
		}

		public ChannelMonitorResp clear() {
			result = 0;
			msg = "";
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// A result of SUCCESS (0) equals the default and is not written, so a reader sees 0
			// from clear() instead.
			if (this.result != 0) {
				output.writeInt32(1, this.result);
			}
			if (!this.msg.equals("")) {
				output.writeString(2, this.msg);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (this.result != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
			}
			if (!this.msg.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
			}
			return size;
		}

		@Override
		public ChannelMonitorResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				case 8: {
					// unknown result codes are ignored
					int value = input.readInt32();
					// A value other than 0 or 500, such as 404, is consumed from the input but
					// leaves result at whatever it held before, which is 0 after clear().
					switch (value) {
					case SUCCESS:
					case FAILED:
						this.result = value;
						break;
					}
					break;
				}
				case 18: {
					this.msg = input.readString();
					break;
				}
				}
			}
		}

		public Uint32 getMaxType() {
			return Uint32.toUInt(max);
		}

		public Uint32 getMinType() {
			return Uint32.toUInt(min);
		}
		
		@Override
		public String toString() {
			
			String ret = super.toString();
			if(ret==null || ret.isEmpty()) {
				ret = "ChannelMonitorResp";
			}
			return ret;
				
		}
		
	}

}
