/*
 * Shared constants, grouped into nested static holder classes: separators for building Redis keys
 * and values, status and type codes held as Byte, String or int, string error codes, JMS message
 * property names and numeric message types, and queue names. None of these classes has behaviour.
 * Callers read the values directly. The one mutable member is the shared PhoneNumber.SYS_USER set.
 */
package cc.valvivo.server.commons;

import java.util.HashSet;
import java.util.Set;

public class GlobalConst {
	
	/**
	 * The key and value separators are the same character, so code that splits a stored value
	 * cannot tell it apart from a key part by the separator alone.
	 */
	public static final String redisKeySpliter = ":";
	
	public static final String redisValueSpliter = ":";
	
	/**
	 * A dot rather than a colon, so a property name appended to a key does not add another
	 * colon-separated segment.
	 */
	public static final String redisPropertySpliter = ".";
	
	public static final String s3BucketName = "s3.files.example";
	
	public static class Version {
		public static final String VERSION_10 = "1.0";
	}

	public static class Common{
		public static final String KEEP_BOX_NICK = "keepbox";
		public static final String DEVICE_WEB = "web";
		public static final String RESOURCE_WEB = "W0";
		public static final String RESOURCE_CHROME = "C0";
		/**
		 * Matches the width of the MessageStatus codes, for example "000" and "010", which are
		 * three characters each.
		 */
		public static final int STATUS_CODE_LEN = 3;
		/**
		 * new Byte always creates a fresh object, so these Byte constants must be compared with
		 * equals or by their byte value, never with ==, against other Byte instances.
		 */
		public static final Byte STATUS_CODE_TRUE = new Byte("1");
		public static final Byte STATUS_CODE_FALSE = new Byte("0");
		/**
		 * Holds the same digits as PhoneNumber.KEEP_BOX_PHONE.
		 */
		public static final String KEEP_BOX_UID = "10010";
		public static final String KEEP_SYS_UID = "10086";
		/**
		 * Same character as the Redis separators, so a uid-and-phone pair joined with it splits
		 * the same way as a Redis key segment.
		 */
		public static final String UID_AND_PHONE_SEP=":";
		public static final int MAX_SMS_COUNT = 9;
		public static final int MAX_REG_SMS_COUNT = 2;
		/**
		 * A multi-character separator with no regex metacharacters, so passing it to String.split
		 * matches it literally.
		 */
		public static final String UID_PSW_SEP = "@@_pass_@@";
		public static final String CONFIRM_MESSAGE_PARAM_MESSAGE="message";
		public static final String CONFIRM_MESSAGE_PARAM_ROOM="room";
		/**
		 * These two Byte codes select between the two list modes. Compare them with equals, as
		 * with the other Byte constants.
		 */
		public static final Byte GET_MESSAGE_LIST_CURTYPE_ALL = new Byte("1");
		public static final Byte GET_MESSAGE_LIST_CURTYPE_CRON = new Byte("2");
	}
	
	public static class ClientType{
		/**
		 * Client codes run from 0 to 2 and are distinct Byte objects.
		 */
		public static final Byte WEB = new Byte("0");
		public static final Byte ANDROID = new Byte("1");
		public static final Byte IPHONE = new Byte("2");
	}
	
	public static class Str{
		public static final String SYS_SOURCE_CODE = "100";
		public static final String AUTHCODE_MSG = "keep code ";
		public static final String AUTHCODE_MSG_CHINA = "keep验证码";
		public static final String UNKNOWN_SOURCE = "system message";
		public static final String TOKEN_ERROR = "token error";
	}
	
	public static class MessageType{
		/**
		 * Codes run contiguously from 0 to 13, all within byte range, so each string parses
		 * without error in the Byte constructor.
		 */
		public static final Byte COMMON = new Byte("0");
		public static final Byte CLIENT = new Byte("1");
		public static final Byte AVATAR = new Byte("2");
		public static final Byte CONTACT = new Byte("3");
		public static final Byte NEWVERSION = new Byte("4");
		public static final Byte ROOM_EXIT = new Byte("5");
		public static final Byte ROOM_DISABLE = new Byte("6");
		public static final Byte ROOM_STATUS_UPDATE = new Byte("7");
		public static final Byte MESSAGE_STATUS_UPDATE = new Byte("8");
		public static final Byte NEW_USER_REG = new Byte("9");
		public static final Byte INIT_REG_FINISH = new Byte("10");
		public static final Byte SEND_TOOMANY_SMS = new Byte("11");
		public static final Byte SEND_MESSAGE_FAILED = new Byte("12");
		public static final Byte CREATE_TOPIC_FAILED = new Byte("13");
	}
	
	public static class MessageStatus {
		/**
		 * Each status is a three-character string of digits, matching Common.STATUS_CODE_LEN.
		 */
		public static final String NORMAL = "000";
		public static final String READED_UNFAV = "010";
	}
	
	public static class ErrorCode{
		/**
		 * Success is "0" and every error code here is negative, so a caller can tell success from
		 * failure by this value alone.
		 */
		public static final String OK = "0";
		public static final String PHONE_NUMBER_ALREADY_EXIST = "-503";
		public static final String PHONE_NUMBER_INVALID="-504";
		public static final String PHONE_NUMBER_REG_TOOMANY_TIMES = "-505";
		public static final String TOKEN_ERROR = "-403";
		public static final String API_SYS_ERROR = "-10000";
		public static final String API_OUTTIME_ERROR = "-10001";
	}
	
	public static class PhoneNumber{
		public static final String INVALID = "invalid";
		/**
		 * Single space, used as the splitter between phone number parts.
		 */
		public static final String SPILT_STR=" ";
		public static final int COUNTRY_CODE_MAX_LEN = 6;
		/**
		 * Starts empty and is a plain HashSet shared by every class that reads it. Fill it before
		 * concurrent readers use it, or guard writes with external locking.
		 */
		public static final Set<String> SYS_USER = new HashSet<String>();
		public static final String KEEP_BOX_PHONE = "10010";
	}
	
	public static class AttachmentType{
    	public static final int PIC = 0;
        public static final int LOC = 1;
        public static final int APP = 2;
        public static final int FILE = 3;
        /**
         * Ends with a slash, so a file name can be appended directly.
         */
        public static final String DIRPATH = "/data1/uploads/";
	}
	
	public static class KeepRedisKey{
		/**
		 * Fixed Redis key names; they contain no separator, so they are whole keys rather than
		 * prefixes.
		 */
		public static final String DBWRITEQUEUE2="DBWriteQueue2";
		public static final String S3TRANSFERQUEUE="S3TransferQueue";
	}
	
	public static class JMSKEY {
		public static final String UID_KEY = "uid";//操作者的人（或商家）ID
		public static final String TOUID_KEY = "touid";//接受者的人（或商家）ID
		public static final String ANSWER_KEY = "answer";
		public static final String QUESTION_KEY = "question";
		public static final String QUESTION_ID_KEY = "questionid";
		public static final String ANSWERID_KEY = "answerid";
		public static final String ROOMID_KEY = "rid";
		public static final String MESSAGE_KEY = "message";//消息对象
		public static final String RESOURCE_KEY="resource";
		public static final String TIME_KEY = "time";
		public static final String ROOM_STATUS_KEY = "roomstatus";
		public static final String MESSAGE_STATUS_KEY = "messagestatus";
		public static final String ROOM_SUBJECT_KEY = "subject";
		public static final String FROMUSER_KEY = "fromuser";
		public static final String TOUSER_KEY = "touser";
		public static final String USERINFO_KEY = "userinfo";
		public static final String MAILID_KEY = "mailid";
		public static final String MESSAGEID_KEY = "messageid";
		public static final String SEQ_ID_KEY = "seqid";
		public static final String XMPP_USERNAME_KEY = "xmppuname";
		public static final String PAIRING_UID_KEY = "pairingUid";//配对人的ID
		public static final String FAMILY_ID_KEY = "familyId";//家族ID
		public static final String TASK_ID_KEY = "tibutlerId";
		public static final String TASK_KEY = "tibutler";
		public static final String TASK_ACTION_KEY = "tibutlerAction";
		public static final String JMS_MESSAGE_TYPE = "type";
		public static final String JMS_COINS_CHANGE_TYPE = "coinsChangeType";//增值类型
		public static final String DATE_STR = "dateStr";//日期对象
		
		/**
		 * Every numeric type below is distinct, so a message can be dispatched on this int. The
		 * values fall into a low group (0 to 105) and a 300-series group.
		 */
		public static final int JMS_MESSAGE_TYPE_NORMAL = 0;
		public static final int JMS_MESSAGE_TYPE_STATUS = 8;
		public static final int JMS_MESSAGE_TYPE_XMPP_LOGIN = 80;
		public static final int JMS_MESSAGE_TYPE_XMPP_LOGOUT = 81;
		public static final int JMS_MESSAGE_TYPE_CONFIRM = 99;
		public static final int JMS_MESSAGE_TYPE_CONFIRM_ROOM = 98;
		public static final int JMS_MESSAGE_TYPE_DELETE_MESSAGE = 97;
		public static final int JMS_MESSAGE_TYPE_CREATE_TOPIC = 96;
		public static final int JMS_MESSAGE_TYPE_CREATE_TOPIC_WITH_MESSAGE = 95;
		public static final int JMS_MESSAGE_TYPE_ARCHIVE_TOPIC = 94;
		public static final int JMS_MESSAGE_TYPE_UNARCHIVE_TOPIC = 93;
		public static final int JMS_MESSAGE_TYPE_QUIT_TOPIC = 92;
		public static final int JMS_MESSAGE_TYPE_INIT_REGUSER = 91;
		public static final int JMS_MESSAGE_TYPE_SEND_EMAIL = 100;
		public static final int JMS_MESSAGE_TYPE_SEND_XMPP_MESSAGE = 101;
		public static final int JMS_MESSAGE_TYPE_PAIRING_ACC = 102;
		public static final int JMS_MESSAGE_TYPE_PAIRING_REMOVE = 103;
		public static final int JMS_MESSAGE_TYPE_TASK = 104;
		public static final int JMS_MESSAGE_TYPE_SAVE = 105;
		public static final int JMS_MESSAGE_TYPE_ADD_APPRECIATION = 300;
		public static final int JMS_MESSAGE_TYPE_CREATE_ANSWER = 301;
		public static final int JMS_MESSAGE_TYPE_ACC_ANSWER = 302;
		public static final int JMS_MESSAGE_TYPE_SEND_SYS_MESSAGE = 303;
		public static final int JMS_MESSAGE_TYPE_UPDATE_PROFILE = 304;
		public static final int JMS_MESSAGE_TYPE_NEW_REG_USER = 305;
		public static final int JMS_MESSAGE_TYPE_CREATE_QUESTION = 306;
		public static final int JMS_MESSAGE_TYPE_CREATE_SCHEDULE = 307;
		public static final int JMS_MESSAGE_TYPE_REMOVE_SCHEDULE = 308;
	}
	
	public static class JMSQUEUE {
		/**
		 * All three names hold the same destination, so email, XMPP and user messages share one
		 * queue.
		 */
		public static final String JMSQUEUE_EMAIL="YUNWU.QUEUE";
		public static final String JMSQUEUE_XMPP_MESSAGE="YUNWU.QUEUE";
		public static final String JMSQUEUE_USER="YUNWU.QUEUE";
	}
}
