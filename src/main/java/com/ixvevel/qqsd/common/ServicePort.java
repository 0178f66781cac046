package com.ixvevel.qqsd.common;

/**
 * 根据服务器api接口文档 返回码 对应提示信息
 */

public interface ServicePort {
    //10开头为 公共API返回码
    String _10000 = "10000"; // 成功
    /**
     * The value is the string the server returns as its return code, so callers compare these
     * constants against the response text and not against numbers.
     */
    String _10001 = "10001"; //非法请求（不存在的api_id）
    String _10004 = "10004"; //参数校验失败
    /**
     * Returned when a request arrives over plain HTTP and not SSL.
     */
    String _10005 = "10005"; //非ssl请求
    /**
     * Codes 10007, 10009 and 10014 all concern app version or update state; only 10009 means this
     * version can no longer be used at all.
     */
    String _10007 = "10007"; //App续版
    String _10009 = "10009"; //版本停止（用于,版本不可再用）
    String _10011 = "10011"; //ip被限制（用于临时或永久禁用）
    /**
     * SIGN and TOKEN failures get separate codes, so a missing token can be told apart from a bad
     * signature.
     */
    String _10012 = "10012"; //缺少SIGN参数或SIGN错误
    String _10013 = "10013"; //缺少TOKEN参数，或TOKEN不存在
    String _10014 = "10014"; //更新中（用于，系统升级、版本更新等）
    /**
     * 10001 and 10015 both mean an illegal request; 10001 is tied to an unknown api_id and 10015
     * to an unknown interface.
     */
    String _10015 = "10015"; //非法请求（不存在的接口）
    String _10016 = "10016"; //非法请求（接口被禁用）
    String _10019 = "10019"; //接口维护中
    String _10021 = "10021"; //不是POST请求
    String _10022 = "10022"; //号码格式错误
    String _10023 = "10023"; //邀请码格式错误
    /**
     * The content must be exactly 16 characters long, or this code comes back.
     */
    String _10025 = "10025"; //内容长度不等于16
    String _10026 = "10026"; //内容解析失败
    String _10027 = "10027"; //trade_time错误
    String _10028 = "10028"; //操作过于频繁
    String _10029 = "10029"; //系统未开启兑换功能
    /**
     * Each 100xx code from here to 10049 means the system has a feature switched off, so the
     * client can tell which feature was refused.
     */
    String _10030 = "10030"; //系统未开启签到
    String _10031 = "10031"; //系统未开启开宝箱
    String _10032 = "10032"; //系统未开启任务
    String _10033 = "10033"; //系统未开启头像
    String _10034 = "10034"; //系统未开启相片
    String _10035 = "10035"; //系统未开启官话
    String _10036 = "10036"; //系统未开启广播
    String _10037 = "10037"; //系统未开启USER信息
    String _10038 = "10038"; //系统未开启LV功能
    String _10039 = "10039"; //系统未开启任务标题
    String _10040 = "10040"; //系统未开启聊天信息
    String _10041 = "10041"; //系统未开启发送消息
    String _10042 = "10042"; //系统未开启发布帖子
    /**
     * Carries the same message as 10043 but is a different code, so the two must not be merged.
     */
    String _10043 = "10043"; //系统未开启发布回复
    String _10044 = "10044"; //系统未开启发布回复
    String _10045 = "10045"; //保底话术个数问题
    String _10046 = "10046"; //系统未开启官僚
    String _10047 = "10047"; //系统未开启组群
    String _10048 = "10048"; //系统未开启我领取的任务
    String _10049 = "10049"; //系统未开启帖子回复
    String _10056 = "10056"; //未实名认证

    //20开头为 用户登陆API返回码
    String _20000 = "20000"; // 成功
    /**
     * 20001 means the record is missing and 20002 means it exists but is abnormal, so only 20002
     * asks the user to contact an administrator.
     */
    String _20001 = "20001"; //表报不存在
    String _20002 = "20002"; //表报异常，需联系管理员
    String _20003 = "20003"; //更新成功（用于标准版本更新提示）
    String _20005 = "20005"; //微信支付APP_ID，MCH_ID异常
    String _20006 = "20006"; //微信支付APP_ID，MCH_ID与APP配置不一致
    String _20007 = "20007"; //参数错误
    String _20009 = "20009"; //被封
    String _20010 = "20010"; //不能磨你的钱
    String _20013 = "20013"; //套餐标题重复
    String _20014 = "20014"; //暂未做修改
    /**
     * The account is unusable until the user logs in again, which also refreshes the TOKEN.
     */
    String _20015 = "20015"; //用户有待检查信息，当前帐号处于不可用状态，请尝试重新登录。TOKEN更新
    /**
     * Codes 20016 to 20022 are placeholder prompts; each names one empty or zero field in the
     * app's user data that triggers a user info update.
     */
    String _20016 = "20016"; //卡位提示：app端用户信息为空，app半静默更新
    String _20018 = "20018"; //卡位提示：app端用户金币为0，用户信息更新
    String _20019 = "20019"; //卡位提示：app端用户等级为0，用户信息更新
    String _20020 = "20020"; //卡位提示：app端用户自定义签名为空，用户信息更新
    String _20021 = "20021"; //卡位提示：app端用户头像为空，用户信息更新
    String _20022 = "20022"; //卡位提示：app端用户城市ID为0，用户信息更新
    String _20023 = "20023"; //卡位提示：未接受新协议
    String _20024 = "20024"; //app端问题点
    /**
     * The actual message for this code is carried in data.sub_code, not in the code itself.
     */
    String _20025 = "20025"; //公司问题提示（具体提示内容在data.sub_code中返回）
    String _20026 = "20026"; //设备号已停用
    String _20029 = "20029"; //请检查网络后重新尝试
    String _20030 = "20030"; //表单匹配错误
    String _20031 = "20031"; //渠道找不到
    String _20032 = "20032"; //请先注册登录
    String _20033 = "20033"; //帐号注销中
    String _20034 = "20034"; //帐号注销失败
    String _20035 = "20035"; //没有找到版本
    String _20039 = "20039"; //取消金币时抛出该错误
    String _20040 = "20040"; //抽奖或摇奖无结果
    /**
     * Codes 20042 to 20049 cover form submission, from routing by api_id through key lookup,
     * expiry and missing fields.
     */
    String _20042 = "20042"; //表单提交异常路由错误,请检查api_id是否存在
    String _20043 = "20043"; //表单初始化key+prefixID错误
    String _20044 = "20044"; //表单初始化信息缺少模型表报主键
    /**
     * Code 20088 and code 20090 carry the same message and must stay separate constants.
     */
    String _20045 = "20045"; //表单信息没有找到
    String _20046 = "20046"; //表单提交的key没有在数据库中找到
    String _20047 = "20047"; //表单提交的key过期或者没找到
    String _20048 = "20048"; //表单模型表报信息不一致,请检查表报模型前缀数据
    String _20049 = "20049"; //表单指定字段未提交
    String _20057 = "20057"; //该设备号已经被官僚占用!账号有异常（被冻结状态）
    String _20058 = "20058"; //该设备号已经超过当日最大点号机限制
    /**
     * Codes 20060 to 20075 have no message attached here.
     */
    String _20060 = "20060";
    String _20061 = "20061";
    String _20062 = "20062";
    String _20063 = "20063";
    String _20064 = "20064";
    String _20065 = "20065";
    String _20066 = "20066";
    String _20067 = "20067";
    String _20069 = "20069";
    String _20070 = "20070";
    String _20071 = "20071";
    String _20072 = "20072";
    String _20073 = "20073";
    String _20074 = "20074";
    String _20075 = "20075";
    String _20076 = "20076"; //密码不一致
    String _20077 = "20077"; //密码格式错误
    String _20078 = "20078"; //邀请码不能为空
    String _20079 = "20079"; //邀请码不能写自己
    String _20080 = "20080"; //邀请码格式错误
    String _20081 = "20081"; //激活失败的结果返回为：成功，但后续处理不成功
    String _20083 = "20083"; //未注册
    String _20084 = "20084"; //密码错误
    String _20085 = "20085"; //邀请码错误
    String _20086 = "20086"; //已绑定邀请码
    String _20087 = "20087"; //未开启
    String _20088 = "20088"; //注销失败
    String _20089 = "20089"; //绑定失败
    String _20090 = "20090"; //注销失败
    String _20091 = "20091"; //注册失败
    String _20092 = "20092"; //邮箱未验证
    String _20095 = "20095"; //获取手机号码错误
    String _20097 = "20097"; //信用非法超过13天
    String _20099 = "20099"; //禁止注册操作
    /**
     * A repeated sign-in is not a failure; the service still returns the content of this sign-in.
     */
    String _20101 = "20101"; //签到重复,服务自动返回本次签到内容

    // 30开头为 IM返回码
    String _30000 = "30000"; //表报数据没有找到
    String _30002 = "30002"; //未传入企业密钥
    /**
     * 30004 and 30007 share the same message but stay separate codes.
     */
    String _30004 = "30004"; //自定义签名错误
    String _30005 = "30005"; //用户不存在
    String _30006 = "30006"; //表报匹配错误
    String _30007 = "30007"; //自定义签名错误
    String _30008 = "30008"; //密码错误
    String _30009 = "30009"; //返回KEY错误
    String _30013 = "30013"; //坐席不存在
    String _30021 = "30021"; //分组错误
    String _30022 = "30022"; //看板更新失败
    String _30024 = "30024"; //用户下线冲突
    String _30025 = "30025"; //坐席更新错误
    String _30026 = "30026"; //分组更新错误
    String _30032 = "30032"; //坐席曾经登录过

    //40开头为 话术返回码
    String _40002 = "40002"; //用户不存在
    String _40004 = "40004"; //用户存在重复绑定
    /**
     * 40005, 40006 and 40007 are not plain errors; each tells the caller which automatic script
     * assignment path to take instead: by user, by role or by user group.
     */
    String _40005 = "40005"; //用户未绑定走用户自动分配话术流程
    String _40006 = "40006"; //角色未分配走角色自动分配话术流程
    String _40007 = "40007"; //用户所在组未分配走用户组自动分配话术流程
    String _40018 = "40018"; //没有可绑定的经理
    /**
     * bind_id and speech_pool_id may not both be empty when querying a script pool.
     */
    String _40020 = "40020"; //查询话术池时 bind_id 与 speech_pool_id 不能同时为空
    String _40021 = "40021"; //查询话术池时没找到对应的话术池
    String _40022 = "40022"; //查询话术流程时、未分配该用户流程
    String _40023 = "40023"; //该话术流程所属经理未提交保底话术
    String _40024 = "40024"; //该话术流程未设置话术间时间
    String _40026 = "40026"; //获取 40 版本信息时 未查询到对应版本信息
    String _40027 = "40027"; //流程记录未找到
    String _40029 = "40029"; //组群不存在
    String _40030 = "40030"; //绑定记录不存在
    String _40032 = "40032"; //流程不能被转改、流程立即停止需重新开启
    String _40033 = "40033"; //用户未绑定话术池
    String _40034 = "40034"; //组群已经被绑定
    String _40035 = "40035"; //组群已经被用户绑定
    String _40036 = "40036"; //用户已经被绑定
    String _40037 = "40037"; //存在重复用户
    String _40038 = "40038"; //存在用户组重复绑定话术流程
    String _40039 = "40039"; //存在重复用户组
    String _40040 = "40040"; //替换条件数不一致
    String _40041 = "40041"; //不存在话术占位符
    /**
     * A duplicate script is rejected and is not stored.
     */
    String _40042 = "40042"; //话术重复！该话术将不会入库
    String _40043 = "40043"; //发送失败
    String _40044 = "40044"; //创建话术池失败
    String _40045 = "40045"; //创建话术间失败
    String _40046 = "40046"; //创建话术失败
    String _40050 = "40050"; //该话术已经存在相同的等级和角色！
    String _40051 = "40054"; //话术轮询次数达最大上限
    String _40052 = "40052"; //话术达最大上限

    //41开头为 聊天返回码
    String _41000 = "41000"; //参数错误
    String _41001 = "41001"; //会话已关闭
    String _41002 = "41002"; //至少需要回复一句话
    String _41003 = "41003"; //会话不存在
    String _41004 = "41004"; //会话属于其他企业客服
    String _41101 = "41101"; //上一次收到的推送
    String _41102 = "41102"; //用户不存在
    String _41103 = "41103"; //此用户有机器人话术，请点击“上一句”完成整个话术，再推荐
    String _41104 = "41104"; //此用户没有接入人账号
    String _41106 = "41106"; //由于系统暂不支持客户直接与客户主播私聊，请选择相应的客服
    String _41107 = "41107"; //走入人限制原则
    String _41108 = "41108"; //此用户有人工会话在继续
    String _41109 = "41109"; //此用户有机器人会话在继续
    String _41110 = "41110"; //频繁发送交换消息，
    /**
     * A repeated attempt to set the robot or manual flag should be run asynchronously by the
     * backend instead.
     */
    String _41111 = "41111"; //重复执行设置机器人人工标识,请后台异步执行
    String _41112 = "41112"; //会话不在 1到关闭状态
    String _41113 = "41113"; //会话中无用户
    String _41114 = "41114"; // 此用户为机器人聊天中
    String _41115 = "41115"; // 此用户为人工聊天中

    //42开头为 喊话返回码,,官僚操作返回码

    String _42000 = "42000"; //喊话消息超过规定字数
    String _42001 = "42001"; //该会话喊话参数色值不匹配;
    String _42002 = "42002"; //喊话账号未绑定LOL账号
    /**
     * Taking a fourth session is refused, and the operator must wait 5 minutes before taking more.
     */
    String _42003 = "42003"; //官僚领取超过3个会话请放下5分钟后再来领取
    String _42004 = "42004"; //领取失败，可能是由于会话非人工导致权限不足
    String _42005 = "42005"; //弹出转接组并已转接
    String _42006 = "42006"; //弹出转接组并未转接
    String _42007 = "42007"; //转接组非法
    String _42008 = "42008"; //未分配话术

    //43开头历史会话
    String _43000 = "43000"; //历史会话ID不存在
    String _43001 = "43001"; //客服不在线
    String _43002 = "43002"; //历史会话中用户不存在
    String _43003 = "43003"; //客服不存在
    String _43004 = "43004"; //未提交满意度
    String _43005 = "43005"; //不能同时评论成功和失败
    String _43006 = "43006"; //签名错误
    /**
     * 43007 to 43009 check complaint content; the first entry of a complaint must come from the
     * user.
     */
    String _43007 = "43007"; //投诉内容不为空
    String _43008 = "43008"; //投诉内容第一条必须是用户
    String _43009 = "43009"; //没有要投诉的内容
    String _43020 = "43020"; //评价处已评价无法变更投诉状态
    String _43021 = "43021"; //该评价已删除
    String _43022 = "43022"; //评价单已核实
    String _43023 = "43023"; //实时投诉已关闭
    /**
     * Only one open real-time complaint may exist at a time.
     */
    String _43024 = "43024"; //只能有一个未关闭的实时投诉
    String _43025 = "43025"; //在未提交实时投诉状态不能提交结果
    String _43026 = "43026"; //实时投诉单中已经有结果
    String _43028 = "43028"; //还有未完成的实时投诉
    String _43029 = "43029"; //对接系统接口错误

    //50开头 主播及直播间
    String _50000 = "50000"; //主播不存在
    String _50001 = "50001"; //主播存在多条入驻申请
    String _50002 = "50002"; //主任正在已开播
    String _50005 = "50005"; //当前主播有多场直播，请联系管理员
    String _50007 = "50007"; //主播不在直播状态
    String _50010 = "50010"; //正在审核，等待通过
    String _50011 = "50011"; //1主播基础资料为空
    String _50012 = "50012"; //2当前主播有正在处理
    String _50014 = "50014"; //3非激活主播
    String _50015 = "50015"; //4该主播下的直播间不存在
    String _50016 = "50016"; //5系统没有配置直播间
    String _50017 = "50017"; //6主播有正再审核的开播信息
    String _50018 = "50018"; //7该主播有未结束的直播
    String _50019 = "50019"; //8表单处理出错，直播间数据错误
    String _50020 = "50020"; //9当前直播间已有签约经纪人信息
    String _50021 = "50021"; //10直播间基础信息不为空
    /**
     * The stream plan text is limited to 100 characters.
     */
    String _50022 = "50022"; //11开播思路字数大于100
    String _50023 = "50023"; //12未到开播时间
    String _50024 = "50024"; //13正在处理，请稍后
    String _50025 = "50025"; //14此主播有未处理直播数据,请联系管理员
    String _50026 = "50026"; //15此直播间有未处理直播数据,请联系管理员
    String _50027 = "50027"; //16此主播下最新直播间数据未更新
    String _50028 = "50028"; //17此直播间没有在直播

    //60开头 余额信息
    String _60002 = "60002"; //赛事ID不存在
    String _60003 = "60003"; //用户信息不存在
    String _60007 = "60007"; //押注失败：余额不足
    String _60500 = "60500"; //无充值记录
    String _60501 = "60501"; //参数异常
    String _60502 = "60502"; //微信支付异常
    String _60504 = "60504"; //充金币失败
    String _60505 = "60505"; //请求失败
    String _60508 = "60508"; //参数不正确
    String _60509 = "60509"; //公共帐号不能操作金币
    String _60510 = "60510"; //用户信息不一致
    String _60511 = "60511"; //请输入金币数量
    String _60512 = "60512"; //充值追踪不存在
    String _60513 = "60513"; //充值不能为0金币
    String _60514 = "60514"; //订单已经处理过
    String _60515 = "60515"; //充值ID不能为空
    String _60516 = "60516"; //请输入本次充值抬头
    String _60517 = "60517"; //暂不支持
    /**
     * Refused when more than 5 orders are neither closed nor cancelled.
     */
    String _60518 = "60518"; //未关闭/未取消的订单数量大过5
    String _60519 = "60519"; //金币账号不存在
    String _60520 = "60520"; //转账失败
    String _60521 = "60521"; //金币账号异常
    String _60600 = "60600"; //课程不存在
    String _60601 = "60601"; //课程已下架
    String _60602 = "60602"; //用户信息获取失败
    String _60603 = "60603"; //课程金额不一致

    //71开头 智能客服
    String _71000 = "71000"; //功能未启用
    String _71001 = "71001"; //指定文件
    String _71002 = "71002"; //问题解析失败
    /**
     * Along with the error, this code returns a list of the IDs of the problem records that
     * failed.
     */
    String _71003 = "71003"; //无匹配问题关闭失败  返回异常问题记录ID列表
    String _71004 = "71004"; //无匹配问题转人工失败
    String _71005 = "71005"; //输入问题或功能未启用
    String _71006 = "71006"; //未解析到问题或者问题未关闭
    String _71007 = "71007"; //未匹配到问题
    String _71008 = "71008"; //问题解决失败
    String _71009 = "71009"; //问题已下架
    String _71010 = "71010"; //问题结果：无此问题
    String _71011 = "71011"; //触发错误
    String _71012 = "71012"; //转接坐席失败
    String _71013 = "71013"; //数据不列规范说明
    String _71014 = "71014"; //没有新问题
    String _71015 = "71015"; //无此类型问题数据
    String _71016 = "71016"; //下架失败 返回下架失败问题记录ID列表
    /**
     * The result field takes values 1 to 4: problem exists, no match (logged, no robot reply),
     * problem still open so handed to a human, or problem closed.
     */
    String _71017 = "71017"; //问题结果：1问题存在，2没有匹配到问题(已登记，无机器人答复)，3问题未关闭主动转人工，4关闭问题成功
    String _71018 = "71018"; //问题已关闭
    String _71019 = "71019"; //已添加无匹配问题

    //88开头 京东信息
    String _88001 = "88001"; //金额非法
    String _88004 = "88004"; //找不到可用充值链接
    String _88006 = "88006"; //用户未绑定账号
    String _88007 = "88007"; //获取QQ金额失败

    //90开头 游戏对战
    String _90004 = "90004"; //金额与服务器计算不等
    String _90005 = "90005"; //用户金币不足时返回！
    String _90006 = "90006"; //对战已提交时返回！
    String _90007 = "90007";
    String _90008 = "90008"; //下注类型错误
}
