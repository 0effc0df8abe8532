/*
 * Defines the protobuf-nano request and response for querying an anchor's basic info: the request
 * holds anchorid and a string-to-string extend map, the response holds result, totals and its own
 * extend map. writeTo, computeSerializedSize and mergeFrom in each class must agree on field
 * numbers, wire types and defaults. Map fields go through InternalNano helpers, where 9 is the
 * protobuf type code for string on both key and value.
 */
package com.yy.ent.mobile.heytap.channel.monitor.dto.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

public interface OPFansGroup {
	
	/**
	 * 主播用户基本信息请求
	 */
	final class PMpQryAnchorBasicInfoReq extends EntMessageNano {
		public static final int none = 0;
		
		public static final int max = 7500;		
		public static final int min = 1001; 
		
		/**
		 * Lazily created shared zero-length array, built under the same double-checked locking as
		 * the other message classes.
		 */
		private static volatile PMpQryAnchorBasicInfoReq[] _emptyArray;

		public static PMpQryAnchorBasicInfoReq[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new PMpQryAnchorBasicInfoReq[0];
					}
				}
			}
			return _emptyArray;
		}

		public long anchorid;
		/**
		 * Null means no entries; mergeFrom hands the current map and the map factory to
		 * mergeMapEntry and stores the map it returns, so extend stays null after clear() until an
		 * entry is read.
		 */
		public Map<String, String> extend;
		
		public PMpQryAnchorBasicInfoReq() {
			clear();
		}

		public PMpQryAnchorBasicInfoReq clear() {
			anchorid = 0;
			extend = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano outputbuffer) throws IOException {
			if (this.anchorid != 0) {
				outputbuffer.writeInt64(1, this.anchorid);
			}
			if (this.extend != null) {
				// Writes each entry as its own field-2 record holding a string key and a string
				// value; an empty non-null map writes nothing.
				InternalNano.serializeMapField(outputbuffer, this.extend, 2, 9, 9);
			}
			super.writeTo(outputbuffer);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (this.anchorid != 0) {
				size += CodedOutputByteBufferNano.computeInt64Size(1, this.anchorid);
			}
			if (this.extend != null) {
				size += InternalNano.computeMapFieldSize(this.extend, 2, 9, 9);
			}
			return size;
		}

		@SuppressWarnings({ "unchecked" })
		@Override
		public PMpQryAnchorBasicInfoReq mergeFrom(CodedInputByteBufferNano inputbuffer) throws IOException {
			// Fetched once per call and reused for every map entry read in the loop.
			MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
			while (true) {
				int tag = inputbuffer.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(inputbuffer, tag)) {
						return this;
					}
					break;
				}
				case 8: {
					this.anchorid = inputbuffer.readInt64();
					break;
				}
				// Tag 18 is field 2, length-delimited (2<<3|2); inside each entry the key has tag
				// 10 (1<<3|2) and the value tag 18, and each record adds or replaces one key in
				// extend.
				case 18: {
					this.extend = InternalNano.mergeMapEntry(inputbuffer, this.extend, mapFactory, 9, 9, null, 10, 18);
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
				ret = "PMpQryAnchorBasicInfoReq";
			}
			return ret;
				
		}
		
	}
	
	/**
	 * 主播用户基本信息响应
	 */
	final class PMpQryAnchorBasicInfoResp extends EntMessageNano {
		public static final int none = 0;
		
		public static final int max = 7500;		
		public static final int min = 1002;
		
		private static volatile PMpQryAnchorBasicInfoResp[] _emptyArray;

		public static PMpQryAnchorBasicInfoResp[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new PMpQryAnchorBasicInfoResp[0];
					}
				}
			}
			return _emptyArray;
		}
		
		/**
		 * result and totals travel as uint32; readUInt32 returns the same 32 bits as an int, so
		 * values above Integer.MAX_VALUE appear negative here.
		 */
		public int result;
		public int totals;
		/**
		 * Field 4 of the response, with the same string-to-string entry layout as the request's
		 * extend but read under tag 34 (4<<3|2).
		 */
		public Map<String, String> extend;
		
		public PMpQryAnchorBasicInfoResp() {
			clear();
		}

		public PMpQryAnchorBasicInfoResp clear() {
			result = 0;
			totals = 0;
			extend = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano outputbuffer) throws IOException {
			// Zero values and a null map are omitted, matching the checks in computeSerializedSize
			// below.
			if (this.result != 0) {
				outputbuffer.writeUInt32(1, this.result);
			}
			if (this.totals != 0) {
				outputbuffer.writeUInt32(2, this.totals);
			}
			if (this.extend != null) {
				InternalNano.serializeMapField(outputbuffer, this.extend, 4, 9, 9);
			}
			super.writeTo(outputbuffer);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (this.result != 0) {
				size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
			}
			if (this.totals != 0) {
				size += CodedOutputByteBufferNano.computeUInt32Size(2, this.totals);
			}
			if (this.extend != null) {
				size += InternalNano.computeMapFieldSize(this.extend, 4, 9, 9);
			}
			return size;
		}

		@SuppressWarnings({ "unchecked" })
		@Override
		public PMpQryAnchorBasicInfoResp mergeFrom(CodedInputByteBufferNano inputbuffer) throws IOException {
			MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
			// Same loop as the request's mergeFrom, with uint32 reads for fields 1 and 2 and the
			// map under tag 34.
			while (true) {
				int tag = inputbuffer.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(inputbuffer, tag)) {
						return this;
					}
					break;
				}
				case 8: {
					this.result = inputbuffer.readUInt32();
					break;
				}
				case 16: {
					this.totals = inputbuffer.readUInt32();
					break;
				}
				case 34: {
					this.extend = InternalNano.mergeMapEntry(inputbuffer, this.extend, mapFactory, 9, 9, null, 10, 18);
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
				ret = "PMpQryAnchorBasicInfoResp";
			}
			return ret;
				
		}
		
	}

}
